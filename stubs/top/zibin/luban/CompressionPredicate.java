// Stand-in for the Luban image compression library (top.zibin.luban, not served here):
// decides per path whether the image is compressed; a path it refuses is handed back unchanged.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
