/*
 * DBFlow model adapter that maps DateData objects to the seven-column DateData SQLite table. It
 * supplies the column properties used to build queries and the SQL for create, insert, update and
 * delete. It also holds the code that binds model fields to statement placeholders or
 * ContentValues and reads them back from a cursor. The id column auto-increments, so the plain
 * insert form leaves it out and the generated key is written back into the model after saving.
 */
package com.mirilio.workend.bean;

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

public final class DateData_Table extends ModelAdapter<DateData> {
  /**
   * Primary auto incrementing field.
   */
  public static final Property<Integer> id = new Property<Integer>(DateData.class, "id");

  public static final Property<Integer> year = new Property<Integer>(DateData.class, "year");

  public static final Property<Integer> month = new Property<Integer>(DateData.class, "month");

  public static final Property<Integer> day = new Property<Integer>(DateData.class, "day");

  public static final Property<Integer> type = new Property<Integer>(DateData.class, "type");

  public static final Property<Integer> color = new Property<Integer>(DateData.class, "color");

  public static final Property<String> scheme = new Property<String>(DateData.class, "scheme");

  /**
   * The order here matches the column order in the creation query and the compiled insert query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,year,month,day,type,color,scheme};

  public DateData_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<DateData> getModelClass() {
    return DateData.class;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded adds backticks when they are absent, so both "year" and "`year`" reach the
    // same case; any name outside the seven columns throws.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`":  {
        return id;
      }
      case "`year`":  {
        return year;
      }
      case "`month`":  {
        return month;
      }
      case "`day`":  {
        return day;
      }
      case "`type`":  {
        return type;
      }
      case "`color`":  {
        return color;
      }
      case "`scheme`":  {
        return scheme;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Called after an insert to copy the key SQLite generated into the model, e.g. a new row given
   * key 5 leaves model.id at 5.
   */
  @Override
  public final void updateAutoIncrement(DateData model, Number id) {
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(DateData model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `DateData`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `year` INTEGER, `month` INTEGER, `day` INTEGER, `type` INTEGER, `color` INTEGER, `scheme` TEXT)";
  }

  @Override
  public final String getTableName() {
    return "`DateData`";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // A full-row insert that includes id, paired with bindToStatement, which fills all seven
    // placeholders.
    return "INSERT INTO `DateData`(`id`,`year`,`month`,`day`,`type`,`color`,`scheme`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite assigns the next AUTOINCREMENT key.
    return "INSERT INTO `DateData`(`year`,`month`,`day`,`type`,`color`,`scheme`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has eight placeholders: seven for SET and the last for the WHERE key, and
    // bindToUpdateStatement fills both the first and the last with model.id.
    return "UPDATE `DateData` SET `id`=?,`year`=?,`month`=?,`day`=?,`type`=?,`color`=?,`scheme`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `DateData` WHERE `id`=?";
  }

  @Override
  public final DateData newInstance() {
    return new DateData();
  }

  @Override
  public final ModelSaver<DateData> createSingleModelSaver() {
    // The auto-increment saver works with getAutoIncrementingId and updateAutoIncrement to handle
    // the generated key.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, DateData model) {
    // Keys carry backticks to match the quoted column names, and id is left out so an insert
    // through ContentValues gets a generated key.
    values.put("`year`", model.year);
    values.put("`month`", model.month);
    values.put("`day`", model.day);
    values.put("`type`", model.type);
    values.put("`color`", model.color);
    values.put("`scheme`", model.scheme);
  }

  @Override
  public final void bindToContentValues(ContentValues values, DateData model) {
    // Gives the full set of values including the key, unlike bindToInsertValues alone.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, DateData model, int start) {
    // Positions are offset by start: with start 0, year binds at 1 and scheme at 6, matching the
    // six placeholders of the insert query.
    statement.bindLong(start + 1, model.year);
    statement.bindLong(start + 2, model.month);
    statement.bindLong(start + 3, model.day);
    statement.bindLong(start + 4, model.type);
    statement.bindLong(start + 5, model.color);
    // bindStringOrNull binds SQL NULL when scheme is null.
    statement.bindStringOrNull(start + 6, model.scheme);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, DateData model) {
    // id takes placeholder 1, so the insert fields are shifted by passing start 1: year lands at 2
    // and scheme at 7.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, DateData model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.year);
    statement.bindLong(3, model.month);
    statement.bindLong(4, model.day);
    statement.bindLong(5, model.type);
    statement.bindLong(6, model.color);
    statement.bindStringOrNull(7, model.scheme);
    statement.bindLong(8, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, DateData model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, DateData model) {
    // Columns are read by name, so their order in the cursor does not matter; a null or absent int
    // column yields 0 and an absent scheme yields null.
    model.id = cursor.getIntOrDefault("id");
    model.year = cursor.getIntOrDefault("year");
    model.month = cursor.getIntOrDefault("month");
    model.day = cursor.getIntOrDefault("day");
    model.type = cursor.getIntOrDefault("type");
    model.color = cursor.getIntOrDefault("color");
    model.scheme = cursor.getStringOrDefault("scheme");
  }

  @Override
  public final boolean exists(DateData model, DatabaseWrapper wrapper) {
    // An id of 0 or below is taken as never saved and skips the query; otherwise a single COUNT
    // query by primary key decides.
    return model.id > 0 && SQLite.selectCountOf()
    .from(DateData.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(DateData model) {
    // Builds the primary-key clause id = model.id, which exists uses for its lookup.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
