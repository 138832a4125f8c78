package com.jalvirio.service.message;

/**
 * 消息服务，以"message"登记在ServiceManager
 */
public interface ImessageMutual {

    /** 1为在线，2为离开，3为拒绝 */
    void setUserState(int state);
}
