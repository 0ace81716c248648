/*
 * A bounded first-in, first-out queue of command buffers. Producers add at the tail and consumers
 * take from the head, getting null when the queue is empty. Enqueue, dequeue and clear synchronize
 * on the queue.
 */
package com.tutk.IOTC;

import java.util.LinkedList;

 class CmdBufferQueue {
	public volatile LinkedList<IotcCmdBuffer> buffers = new LinkedList<IotcCmdBuffer>();

	public volatile int size = 0;

	public CmdBufferQueue() {
 
	}

	public synchronized void enqueue(IotcCmdBuffer o) {
		// When the queue is over its limit, the oldest packet is dropped
		if (size > 1500) {

			System.out.println("丢掉第一包数据，开始加入尾部");
			buffers.removeFirst();
			size--;
		}
		buffers.addLast(o);
		size++;
	}

	public int getSize() {
		return size;
	}

	public synchronized void clear() {
		if (!buffers.isEmpty()) {
			buffers.clear();
		}
		size = 0;
	}

	public synchronized IotcCmdBuffer dequeue() {
		IotcCmdBuffer b;

		if (size == 0) {
			return null;
		} else {
			b = buffers.removeFirst();
			size--;
			return b;
		}
	}

}
