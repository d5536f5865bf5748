package com.dradatec.androidtwelve.thread;

/**
 * 任务优先级：排队时高优先级的任务先执行，同优先级按提交顺序。
 */
public enum ThreadPriority {
    LOW,
    /**
     * Used by GeekThreadPools when the caller passes a null priority.
     */
    NORMAL,
    HIGH
}
