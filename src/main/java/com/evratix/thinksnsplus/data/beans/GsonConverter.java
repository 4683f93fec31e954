/*
 * Turns a nested bean into a JSON string for one text column and back, so greenDAO can persist
 * object-valued fields. Each nested subclass fixes the target class through the protected
 * constructor. A DAO then calls convertToDatabaseValue when binding a row and
 * convertToEntityProperty when reading one.
 */
package com.evratix.thinksnsplus.data.beans;

import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

/** Stores a nested bean as JSON text in one column. */
public abstract class GsonConverter<T> implements PropertyConverter<T, String> {
    /**
     * Gson is thread-safe, so one static instance serves every converter and every DAO.
     */
    private static final Gson GSON = new Gson();
    private final Class<T> type;

    protected GsonConverter(Class<T> type) {
        this.type = type;
    }

    @Override
    public T convertToEntityProperty(String databaseValue) {
        // A NULL column stays a null field instead of being handed to Gson.
        return databaseValue == null ? null : GSON.fromJson(databaseValue, type);
    }

    @Override
    public String convertToDatabaseValue(T entityProperty) {
        // For example, a UserCurrencyBean with sum 5 becomes {"sum":5}, while a null field yields
        // null and the column is left NULL.
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }

    public static class Verified extends GsonConverter<VerifiedBean> {
        public Verified() { super(VerifiedBean.class); }
    }

    public static class Extra extends GsonConverter<UserInfoExtraBean> {
        public Extra() { super(UserInfoExtraBean.class); }
    }

    public static class Currency extends GsonConverter<UserCurrencyBean> {
        public Currency() { super(UserCurrencyBean.class); }
    }

    public static class Commodity extends GsonConverter<DynamicCommodityBean> {
        public Commodity() { super(DynamicCommodityBean.class); }
    }
}
