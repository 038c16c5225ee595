/*
 * Holds debug settings that Gson maps under keys equal to the field names: a configuration name,
 * an environment, a selected user, a list of users and an embedded-configuration flag. Instances
 * are read from and written back through AboutTheAppSettings. Setters only change memory, so
 * changes persist only when save() is called afterwards. The user list stays null until the first
 * add, so every reader here checks it for null.
 */
package com.brarera.iqos.main.activities.debug;

import androidx.annotation.Nullable;

import settings.AboutTheAppSettings;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DebugConfig {

    @SerializedName("configurationName")
    private String configurationName;
    @SerializedName("environment")
    private String environment;
    @SerializedName("selectedUser")
    private String selectedUser;
    @SerializedName("userList")
    private List<String> userList;
    @SerializedName("useEmbeddedConfiguration")
    private boolean useEmbeddedConfiguration;

    @Nullable
    public static DebugConfig loadConfig() {
        return AboutTheAppSettings.getInstance().getDebugConfig();
    }

    /**
     * The first add creates the list. Duplicates are not checked, so adding the same user twice
     * stores it twice.
     */
    void addUser(String user) {
        if (userList == null) {
            userList = new ArrayList<>();
        }

        userList.add(user);
    }

    boolean hasUser(String user) {
        return userList != null && userList.contains(user);
    }

    public String getConfigurationName() {
        return configurationName;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getSelectedUser() {
        return selectedUser;
    }

    @Nullable
    List<String> getUserList() {
        return userList;
    }

    /**
     * Both null and an empty string count as no selection.
     */
    public boolean hasSelectedUser() {
        return selectedUser != null && !selectedUser.isEmpty();
    }

    public boolean isUseEmbeddedConfiguration() {
        return useEmbeddedConfiguration;
    }

    /**
     * List.remove(Object) drops only the first equal entry. With a null list, nothing happens.
     */
    void removeUser(String user) {
        if (userList != null) {
            userList.remove(user);
        }
    }

    public void save() {
        AboutTheAppSettings.getInstance().saveDebugConfig(this);
    }

    void setConfigurationName(String name) {
        configurationName = name;
    }

    void setEnvironment(String environment) {
        this.environment = environment;
    }

    void setSelectedUser(String user) {
        selectedUser = user;
    }

    void setUseEmbeddedConfiguration(boolean useEmbedded) {
        useEmbeddedConfiguration = useEmbedded;
    }
}
