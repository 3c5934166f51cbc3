// Stand-in for the iFlytek SparkChain SDK (not served): one recognised sentence as words.
package com.iflytek.sparkchain.core.asr;

import java.util.ArrayList;
import java.util.List;

public class Transcription {
    private final List<Segment> segments;

    public Transcription(List<Segment> segments) {
        this.segments = segments == null ? new ArrayList<>() : segments;
    }

    public List<Segment> getSegments() { return segments; }
}
