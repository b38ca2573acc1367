/*
 * Migration that adds an INTEGER type column to the existing WorkModel table; rows already present
 * hold NULL there until UpdateWorkModelV51 sets them to 0.
 */
package com.cyroren.colour.data.table;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UpdateWorkModelV5 extends AlterTableMigration<WorkModel> {
    public UpdateWorkModelV5(Class<WorkModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.INTEGER, "type");
    }
}
