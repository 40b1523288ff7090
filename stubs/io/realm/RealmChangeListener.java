// Stand-in for Realm Java's RealmChangeListener: told on the main looper when results or an object
// are delivered or changed by a commit.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
