/*
 * Pairs a text label with an integer id for a live-view top-menu entry, with plain accessors.
 */
package com.sylato.calvanix.bean;

public class YiLianLiveViewTopMenu {
		public String label;
		public int id;
		
		public YiLianLiveViewTopMenu(String label, int id) {
			super();
			this.label = label;
			this.id = id;
		}
		public String getLabel() {
			return label;
		}
		public void setLabel(String label) {
			this.label = label;
		}
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		
		
	}
