// Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads on Android devices only: RealmConfiguration, in memory.
package io.realm;

/** Stands in for io.realm.RealmConfiguration: the stand-in keeps one in-memory database, so only the name is kept. */
public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public String getRealmFileName() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
