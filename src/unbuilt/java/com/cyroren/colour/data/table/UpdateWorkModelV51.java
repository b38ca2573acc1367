/*
 * Sets collection and type to 0 in every WorkModel row where they are NULL, so rows written before
 * the V4 and V5 column additions hold the same 0 that loadFromCursor uses as their default.
 */
package com.cyroren.colour.data.table;

import com.raizlabs.android.dbflow.sql.migration.UpdateTableMigration;

public class UpdateWorkModelV51 extends UpdateTableMigration<WorkModel> {
    public UpdateWorkModelV51(Class<WorkModel> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        where(WorkModel_Table.collection.isNull()).set(WorkModel_Table.collection.eq(0));
        where(WorkModel_Table.type.isNull()).set(WorkModel_Table.type.eq(0));
    }
}
