/* Stand-in for afinal (not served by any registry): the handle of a running download. */
package net.tsz.afinal.http;

public class HttpHandler<T> {
}
