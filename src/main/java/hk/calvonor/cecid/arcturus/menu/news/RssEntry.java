/*
 * One feed entry: a ListCursor over its spoken lines, filled by RssFeed.
 */
package hk.calvonor.cecid.arcturus.menu.news;

import hk.calvonor.cecid.arcturus.menu.ListCursor;

public class RssEntry extends ListCursor {
}
