// Stand-in for Realm Java's @Required; the JSON file has no notion of nullability, so it only marks.
package io.realm.annotations;

public @interface Required {
}
