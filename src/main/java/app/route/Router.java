/*
 * Opens a page identified by an address string.
 */
package app.route;

public interface Router {
    void open(String pageAddress);
}
