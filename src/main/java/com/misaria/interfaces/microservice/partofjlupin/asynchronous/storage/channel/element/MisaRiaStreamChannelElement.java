/*
 * Holds one channel entry: the time it was put in milliseconds, its id and its payload bytes.
 * There are no setters.
 */
package com.misaria.interfaces.microservice.partofjlupin.asynchronous.storage.channel.element;

import java.util.Objects;

public class MisaRiaStreamChannelElement {

    private Long putTimeInMilliseconds;
    private String elementId;
    private byte[] content;

    public MisaRiaStreamChannelElement(Long putTimeInMilliseconds, String elementId, byte[] content) {
        this.putTimeInMilliseconds = putTimeInMilliseconds;
        this.elementId = elementId;
        this.content = content;
    }

    public Long getPutTimeInMilliseconds() {
        return putTimeInMilliseconds;
    }

    public String getElementId() {
        return elementId;
    }

    /**
     * Returns the stored array itself, as the constructor keeps the caller's reference too, so
     * changes to it show up in this element.
     */
    public byte[] getContent() {
        return content;
    }

    /**
     * Equality and hash use only elementId, so two elements with the same id but different content
     * or time count as equal in sets and maps. A null id equals another null id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MisaRiaStreamChannelElement)) return false;
        MisaRiaStreamChannelElement that = (MisaRiaStreamChannelElement) o;
        return Objects.equals(getElementId(), that.getElementId());
    }

    @Override
    public int hashCode() {

        return Objects.hash(getElementId());
    }
}
