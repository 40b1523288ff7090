// Stand-in for Realm Java's @Index; queries scan the objects in memory, so it only marks.
package io.realm.annotations;

public @interface Index {
}
