/*
 * A fixed set of five game events that a role-data report can be tagged with.
 */
package com.cs.master.contacts;

/**
 * 上报角色数据时的游戏行为
 */
public enum CSMasterGameAction {
    LOGIN, CREATE_ROLE, ENTER_SERVER, LEVEL_UP, ROLE_LOGOUT
}
