// Stand-in for SVGAPlayer's SVGAVideoEntity (not served): the animation file SVGAParser fetched, kept
// as its bytes (this stand-in renders no frames).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    public final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
