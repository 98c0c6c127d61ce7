/*
 * Callbacks a presenter can use to fill the post-game table and the total time label.
 */
package com.sysalin.battleroyale.View.PostGame;

interface IPostGameView
{
    void setRecyclerData(String duration);
    void setDuration(String duration);
}
