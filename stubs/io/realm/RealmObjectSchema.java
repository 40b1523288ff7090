// Stand-in for Realm Java's RealmObjectSchema. A class's fields are its model class's Java fields,
// and the JSON file keeps neither indexes nor nullability, so these calls change nothing and chain.
package io.realm;

public class RealmObjectSchema {

    public RealmObjectSchema addIndex(String fieldName) {
        return this;
    }

    public RealmObjectSchema removeIndex(String fieldName) {
        return this;
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        return this;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return this;
    }
}
