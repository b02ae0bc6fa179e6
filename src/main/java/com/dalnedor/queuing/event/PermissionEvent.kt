/*
 * Event payload holding a mutable array of permission strings.
 */
package com.dalnedor.queuing.event

class PermissionEvent(var permissions: Array<String>)
