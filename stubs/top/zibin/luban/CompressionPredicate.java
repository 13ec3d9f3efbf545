/*
 * Stand-in for the image compression library Luban (top.zibin.luban), which is not served:
 * the filter that decides whether a path is compressed at all.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    /** @return true to compress the file at this path, false to hand it on as it is */
    boolean apply(String path);
}
