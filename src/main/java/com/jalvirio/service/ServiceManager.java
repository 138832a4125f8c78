/*
 * A static name-to-object registry backed by a ConcurrentHashMap, so registration and lookup can
 * happen from any thread.
 */
package com.jalvirio.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按名字登记的应用内服务
 */
public class ServiceManager {

    private static final Map<String, Object> sServices = new ConcurrentHashMap<String, Object>();

    /**
     * A later add under the same name replaces the earlier service; ConcurrentHashMap rejects a
     * null name or service with NullPointerException.
     */
    public static void addService(String name, Object service) {
        sServices.put(name, service);
    }

    /** 未登记时为null */
    public static Object getService(String name) {
        return sServices.get(name);
    }
}
