/*
 * Two queue orders: first-in-first-out or last-in-first-out.
 */
package com.yx19196.imageloader.core.assist;

public enum QueueProcessingType {
	FIFO, 
	LIFO
}
