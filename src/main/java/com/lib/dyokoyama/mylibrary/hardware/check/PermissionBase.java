/*
 * Empty abstract base class; it declares no fields or methods.
 */
package com.lib.dyokoyama.mylibrary.hardware.check;

public abstract class PermissionBase {
}
