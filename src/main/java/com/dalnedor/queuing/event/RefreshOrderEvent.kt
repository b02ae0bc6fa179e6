/*
 * Data class carrying a single mutable string as event content.
 */
package com.dalnedor.queuing.event

data class RefreshOrderEvent(var content: String)
