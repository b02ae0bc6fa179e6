/*
 * Empty Serializable type with no fields or behaviour of its own.
 */
package com.dalnedor.queuing.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
