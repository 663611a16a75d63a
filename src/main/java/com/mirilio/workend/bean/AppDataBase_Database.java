package com.mirilio.workend.bean;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * Definition of AppDataBase with the adapters of its tables. FlowManager.init finds it through
 * META-INF/services.
 */
public final class AppDataBase_Database extends DatabaseDefinition {
  public AppDataBase_Database() {
    addModelAdapter(new UerPay_Table(this));
    addModelAdapter(new DateData_Table(this));
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDataBase.class;
  }

  @Override
  public final String getDatabaseName() {
    return AppDataBase.NAME;
  }
}
