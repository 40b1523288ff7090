// Stand-in for Realm Java's RealmConfiguration: a realm's file (default.realm in the folder
// Realm.init's context gives for files), schema version and migration.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final String path;
    final long schemaVersion;
    final RealmMigration migration;

    RealmConfiguration(Builder b) {
        path = new File(b.directory, b.name).getAbsolutePath();
        schemaVersion = b.schemaVersion;
        migration = b.migration;
    }

    public static class Builder {
        File directory = Realm.directory;
        String name = "default.realm";
        long schemaVersion;
        RealmMigration migration;

        public Builder directory(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder name(String name) {
            // A null or empty name is accepted here, unlike Realm, which throws
            // IllegalArgumentException.
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            // A negative version is kept here, unlike Realm, which throws
            // IllegalArgumentException.
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
