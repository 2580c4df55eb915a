/* Stand-in for afinal (not served by any registry): request parameters, none used by the app. */
package net.tsz.afinal.http;

public class AjaxParams {
}
