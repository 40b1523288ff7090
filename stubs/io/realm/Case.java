// Stand-in for Realm Java's Case: whether a text condition of RealmQuery minds letter case.
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
