/*
 * Key names looked up in ConfigManager's loaded config map.
 */
package com.solvezo.config_manager;

public interface ConfigKeys {
    String APP_GLOBAL_USER_CAN_CHANGE_MOBILE = "app.global.user_can_change_mobile";
}
