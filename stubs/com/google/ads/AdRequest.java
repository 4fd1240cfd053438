// Stand-in for the banner ad service's ad request.
package com.google.ads;

public class AdRequest {
}
