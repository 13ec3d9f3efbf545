/*
 * Holds the content URI, ending in the permission path segment, that PermissionTool queries.
 */
package com.peldeto.component.rc.utils;

public class ProviderPath {
    public static String PERMISSION_PATH = "permission";
    public static String PERMISSION_URI = "content://com.capsa.dssp/" + PERMISSION_PATH;

}
