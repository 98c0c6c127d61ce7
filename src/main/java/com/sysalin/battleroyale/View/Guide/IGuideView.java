/*
 * Type the guide activity implements so the presenter can hold it; it declares no methods.
 */
package com.sysalin.battleroyale.View.Guide;

public interface IGuideView {
}
