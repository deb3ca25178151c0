// Stand-in for the Audience Network SDK, an ad service; no ad network is reachable, so no ad fills.
package com.facebook.ads;

public interface Ad {
}
