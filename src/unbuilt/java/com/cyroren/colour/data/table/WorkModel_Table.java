/*
 * Maps WorkModel objects to and from the SQLite WorkModel table for DBFlow. It supplies the column
 * properties used to build queries, the SQL text for create, insert, update and delete, and
 * binders that fill statement placeholders or ContentValues in the same column order as that SQL.
 * The id column is AUTOINCREMENT and is left out of the plain insert, so the saver reads the
 * generated key back into the model through updateAutoIncrement. The creation query already lists
 * all seven columns, so a freshly created table needs none of the UpdateWorkModel migrations,
 * which add collection, type and author to older tables.
 */
package com.cyroren.colour.data.table;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * This is generated code. Please do not modify
 */
public final class WorkModel_Table extends ModelAdapter<WorkModel> {
  /**
   * Primary Key.
   */
  public static final Property<Long> id = new Property<Long>(WorkModel.class, "id");

  /**
   * 用于存储草稿的名字
   */
  public static final Property<String> name = new Property<String>(WorkModel.class, "name");

  public static final Property<String> path = new Property<String>(WorkModel.class, "path");

  public static final Property<Long> date = new Property<Long>(WorkModel.class, "date");

  public static final Property<Integer> collection = new Property<Integer>(WorkModel.class, "collection");

  public static final Property<Integer> type = new Property<Integer>(WorkModel.class, "type");

  public static final Property<String> author = new Property<String>(WorkModel.class, "author");

  /**
   * Column order here is id first, then the same order the insert and update binders and SQL
   * strings use.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,name,path,date,collection,type,author};

  public WorkModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<WorkModel> getModelClass() {
    return WorkModel.class;
  }

  @Override
  public final String getTableName() {
    return "`WorkModel`";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `WorkModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `path` TEXT, `date` INTEGER, `collection` INTEGER, `type` INTEGER, `author` TEXT)";
  }

  @Override
  public final WorkModel newInstance() {
    return new WorkModel();
  }

  @Override
  public final ModelSaver<WorkModel> createSingleModelSaver() {
    // The auto-increment saver inserts without an id, then stores the row id SQLite assigns
    // through updateAutoIncrement.
    return new AutoIncrementModelSaver<WorkModel>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String name) {
    // Column names arrive bare or quoted; quoteIfNeeded brings them to the backtick form, so both
    // "name" and "`name`" match the `name` case below.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        // The parameter called name shadows the static column of the same name, so the class
        // qualifier is needed to return the Property rather than the String.
        return WorkModel_Table.name;
      }
      case "`path`": {
        return path;
      }
      case "`date`": {
        return date;
      }
      case "`collection`": {
        return collection;
      }
      case "`type`": {
        return type;
      }
      case "`author`": {
        return author;
      }
      default:
        // Any name that is not one of the seven columns, for example a column of another table,
        // ends here with an exception instead of a null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(WorkModel model) {
    return model.id;
  }

  @Override
  public final void updateAutoIncrement(WorkModel model, Number id) {
    // Takes the generated key as a Number and narrows it to long, the type of the model's id
    // field.
    model.id = id.longValue();
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, WorkModel model,
      int start) {
    // Placeholders are numbered from 1, so with start 0 these fill the six slots of
    // getInsertStatementQuery; bindToStatement passes start 1, shifting name to slot 2 and author
    // to slot 7 after id in slot 1.
    statement.bindStringOrNull(start + 1, model.name);
    statement.bindStringOrNull(start + 2, model.path);
    statement.bindLong(start + 3, model.date);
    statement.bindLong(start + 4, model.collection);
    statement.bindLong(start + 5, model.type);
    statement.bindStringOrNull(start + 6, model.author);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, WorkModel model) {
    // The update SQL has eight placeholders: seven SET values starting with id, then the WHERE id,
    // which is why id is bound both first and last.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.name);
    statement.bindStringOrNull(3, model.path);
    statement.bindLong(4, model.date);
    statement.bindLong(5, model.collection);
    statement.bindLong(6, model.type);
    statement.bindStringOrNull(7, model.author);
    statement.bindLong(8, model.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, WorkModel model) {
    // Keys are written quoted, matching the backtick-quoted names used throughout the SQL strings;
    // id is left out as in the plain insert.
    values.put("`name`", model.name);
    values.put("`path`", model.path);
    values.put("`date`", model.date);
    values.put("`collection`", model.collection);
    values.put("`type`", model.type);
    values.put("`author`", model.author);
  }

  @Override
  public final void bindToContentValues(ContentValues values, WorkModel model) {
    // Same values as an insert plus the id, for writes that must name the row explicitly.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, WorkModel model) {
    // Binds id into slot 1 and the other six columns into slots 2 to 7, matching the seven
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, WorkModel model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, WorkModel model) {
    // Columns are looked up by name, not by position, so the cursor's column order does not
    // matter.
    model.id = cursor.getLongOrDefault("id");
    model.name = cursor.getStringOrDefault("name");
    model.path = cursor.getStringOrDefault("path");
    model.date = cursor.getLongOrDefault("date");
    // A NULL collection or type, as found in rows from before the V4 and V5 migrations, loads as
    // 0.
    model.collection = cursor.getIntOrDefault("collection", 0);
    model.type = cursor.getIntOrDefault("type", 0);
    model.author = cursor.getStringOrDefault("author");
  }

  @Override
  public final boolean exists(WorkModel model, DatabaseWrapper wrapper) {
    // An id of 0 or less short-circuits to false without running the count query; otherwise it
    // checks whether a row with this id is present.
    return (model.id > 0 && SQLite.selectCountOf()
    .from(WorkModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper));
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(WorkModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The id column alone identifies a row, so the clause holds a single equality.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite assigns it; six placeholders matching bindToInsertStatement with
    // start 0.
    return "INSERT INTO `WorkModel`(`name`,`path`,`date`,`collection`,`type`,`author`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eight placeholders, bound in order by bindToUpdateStatement.
    return "UPDATE `WorkModel` SET `id`=?,`name`=?,`path`=?,`date`=?,`collection`=?,`type`=?,`author`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `WorkModel` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id explicitly, with seven placeholders filled by bindToStatement.
    return "INSERT INTO `WorkModel`(`id`,`name`,`path`,`date`,`collection`,`type`,`author`) VALUES (?,?,?,?,?,?,?)";
  }
}
