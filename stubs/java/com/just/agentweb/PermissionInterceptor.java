package com.just.agentweb;

/**
 * Stand-in for AgentWeb's PermissionInterceptor: asked before AgentWeb lets a page have a device
 * permission (action is "location" or "resources"). Returning true refuses it.
 */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
