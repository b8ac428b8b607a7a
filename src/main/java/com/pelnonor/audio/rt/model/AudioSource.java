/*
 * Both accessors return null, and the nested Format and Buffer classes hold no data beyond empty
 * constructors.
 */
package com.pelnonor.audio.rt.model;

public class AudioSource {

    public Format getFormat()
    {
        return null;
    }

    public Buffer getBuffer()
    {
        return null;
    }

    public static class Format
    {
        public Format()
        {
        }

    }

    public static class Buffer
    {
        public Buffer()
        {
        }

    }
}
