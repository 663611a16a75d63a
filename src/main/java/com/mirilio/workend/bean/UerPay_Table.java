/*
 * Maps UerPay objects to and from a SQLite table for the DBFlow library: it declares one typed
 * Property per column, supplies the SQL text for create, insert, update and delete, and binds
 * model fields into statements or reads them back from cursors. Each bind method fills
 * placeholders in the exact column order of its matching query string, so the two must change
 * together. The id column is an autoincrement key: plain inserts leave it out, and
 * AutoIncrementModelSaver writes the generated value back through updateAutoIncrement.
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

public final class UerPay_Table extends ModelAdapter<UerPay> {

  /**
   * Typed column handles for building queries; the second argument is the column name as it
   * appears in the table.
   */
  public static final Property<Long> id = new Property<Long>(UerPay.class, "id");

  public static final Property<String> username = new Property<String>(UerPay.class, "username");

  public static final Property<String> pay = new Property<String>(UerPay.class, "pay");

  public static final Property<String> date = new Property<String>(UerPay.class, "date");

  public static final Property<Integer> state = new Property<Integer>(UerPay.class, "state");

  public static final Property<String> desc = new Property<String>(UerPay.class, "desc");

  public static final Property<String> week = new Property<String>(UerPay.class, "week");

  public static final Property<Integer> year = new Property<Integer>(UerPay.class, "year");

  public static final Property<Integer> month = new Property<Integer>(UerPay.class, "month");

  public static final Property<Integer> day = new Property<Integer>(UerPay.class, "day");

  public static final Property<String> time = new Property<String>(UerPay.class, "time");

  public static final Property<String> type = new Property<String>(UerPay.class, "type");

  public static final Property<Double> money = new Property<Double>(UerPay.class, "money");

  /**
   * Lists every column in table order, id first, and getAllColumnProperties returns this same
   * array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,username,pay,date,state,desc,week,year,month,day,time,type,money};

  @Override
  public final Class<UerPay> getModelClass() {
    return UerPay.class;
  }

  @Override
  public final UerPay newInstance() {
    return new UerPay();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the "`id`" case;
    // any name not listed falls to the default and throws.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`username`": {
        return username;
      }
      case "`pay`": {
        return pay;
      }
      case "`date`": {
        return date;
      }
      case "`state`": {
        return state;
      }
      case "`desc`": {
        return desc;
      }
      case "`week`": {
        return week;
      }
      case "`year`": {
        return year;
      }
      case "`month`": {
        return month;
      }
      case "`day`": {
        return day;
      }
      case "`time`": {
        return time;
      }
      case "`type`": {
        return type;
      }
      case "`money`": {
        return money;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(UerPay model, Number id) {
    // Called after an insert with the row id SQLite generated, so the in-memory model then carries
    // the key of its stored row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(UerPay model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<UerPay> createSingleModelSaver() {
    // This saver inserts without an id and then reports the new key back through
    // updateAutoIncrement.
    return new AutoIncrementModelSaver<UerPay>();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UerPay model) {

    // The id is left out so SQLite assigns it; bindToContentValues puts it in first when the full
    // row is needed.
    values.put("`username`", model.username);
    values.put("`pay`", model.pay);
    values.put("`date`", model.date);
    values.put("`state`", model.state);
    values.put("`desc`", model.desc);
    values.put("`week`", model.week);
    values.put("`year`", model.year);
    values.put("`month`", model.month);
    values.put("`day`", model.day);
    values.put("`time`", model.time);
    values.put("`type`", model.type);
    values.put("`money`", model.money);
  }

  @Override
  public final void bindToContentValues(ContentValues values, UerPay model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UerPay model, int start) {
    // Statement indexes are 1-based and start is an offset: start 0 puts username at 1 and money
    // at 12, matching the 12 placeholders of getInsertStatementQuery.
    int startIndex = start + 1;
    statement.bindStringOrNull(startIndex++, model.username);
    statement.bindStringOrNull(startIndex++, model.pay);
    statement.bindStringOrNull(startIndex++, model.date);
    statement.bindLong(startIndex++, model.state);
    statement.bindStringOrNull(startIndex++, model.desc);
    statement.bindStringOrNull(startIndex++, model.week);
    statement.bindLong(startIndex++, model.year);
    statement.bindLong(startIndex++, model.month);
    statement.bindLong(startIndex++, model.day);
    statement.bindStringOrNull(startIndex++, model.time);
    statement.bindStringOrNull(startIndex++, model.type);
    statement.bindDouble(startIndex++, model.money);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, UerPay model) {
    statement.bindLong(1, model.id);
    // Id takes index 1 and the offset of 1 moves username to 2 and money to 13, matching the 13
    // placeholders of getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UerPay model) {
    // Indexes 1 to 13 fill the SET list of getUpdateStatementQuery and index 14 fills its WHERE
    // clause, so the row is found by the model's current id.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.username);
    statement.bindStringOrNull(3, model.pay);
    statement.bindStringOrNull(4, model.date);
    statement.bindLong(5, model.state);
    statement.bindStringOrNull(6, model.desc);
    statement.bindStringOrNull(7, model.week);
    statement.bindLong(8, model.year);
    statement.bindLong(9, model.month);
    statement.bindLong(10, model.day);
    statement.bindStringOrNull(11, model.time);
    statement.bindStringOrNull(12, model.type);
    statement.bindDouble(13, model.money);
    statement.bindLong(14, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UerPay model) {
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UerPay model) {
    // Each OrDefault getter falls back to a default value when the column is missing or null, so a
    // cursor without some columns still loads.
    model.id = cursor.getLongOrDefault("id");
    model.username = cursor.getStringOrDefault("username");
    model.pay = cursor.getStringOrDefault("pay");
    model.date = cursor.getStringOrDefault("date");
    model.state = cursor.getIntOrDefault("state");
    model.desc = cursor.getStringOrDefault("desc");
    model.week = cursor.getStringOrDefault("week");
    model.year = cursor.getIntOrDefault("year");
    model.month = cursor.getIntOrDefault("month");
    model.day = cursor.getIntOrDefault("day");
    model.time = cursor.getStringOrDefault("time");
    model.type = cursor.getStringOrDefault("type");
    model.money = cursor.getDoubleOrDefault("money");
  }

  @Override
  public final boolean exists(UerPay model, DatabaseWrapper wrapper) {
    // An id of 0 or below means the model was never saved, so the count query is skipped and false
    // is returned.
    return model.id > 0 && SQLite.selectCountOf()
    .from(UerPay.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UerPay model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Builds the condition id = model.id, which exists uses for its count query.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched on repeated runs; desc is backtick-quoted
    // because DESC is an SQL keyword.
    return "CREATE TABLE IF NOT EXISTS `UerPay`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `username` TEXT, `pay` TEXT, `date` TEXT, `state` INTEGER, `desc` TEXT, `week` TEXT, `year` INTEGER, `month` INTEGER, `day` INTEGER, `time` TEXT, `type` TEXT, `money` REAL)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `UerPay`(`username`,`pay`,`date`,`state`,`desc`,`week`,`year`,`month`,`day`,`time`,`type`,`money`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `UerPay`(`id`,`username`,`pay`,`date`,`state`,`desc`,`week`,`year`,`month`,`day`,`time`,`type`,`money`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `UerPay` SET `id`=?,`username`=?,`pay`=?,`date`=?,`state`=?,`desc`=?,`week`=?,`year`=?,`month`=?,`day`=?,`time`=?,`type`=?,`money`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes match only the primary key, which bindToDeleteStatement binds at index 1.
    return "DELETE FROM `UerPay` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`UerPay`";
  }

  public UerPay_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
}
