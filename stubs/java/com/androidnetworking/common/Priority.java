// Stand-in for Fast Android Networking's request priority (com.androidnetworking.common.Priority):
// the values the app names. OkHttp's dispatcher has no priorities, so requests go out in the order
// they are made whatever their priority.
package com.androidnetworking.common;

public enum Priority {
    LOW,
    MEDIUM
}
