/*
 * Migration that adds a TEXT author column to the WorkModel table; none of the shown migrations
 * backfill it, so rows that existed before keep a NULL author.
 */
package com.cyroren.colour.data.table;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class UpdateWorkModelV6 extends AlterTableMigration<WorkModel> {
    public UpdateWorkModelV6(Class<WorkModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        addColumn(SQLiteType.TEXT, "author");
    }
}
