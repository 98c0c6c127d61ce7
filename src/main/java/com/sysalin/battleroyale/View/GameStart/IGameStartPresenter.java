/*
 * Operations the lobby view calls on its presenter; setup supplies the view and game id the others
 * use.
 */
package com.sysalin.battleroyale.View.GameStart;

public interface IGameStartPresenter {
    void setup(IGameStartView view, int gameId);

    void isPolygon(boolean isPolygon);

    void getPlayers();

    void setupGame();

    void leaveOrDisband();

    void startCountdown();

    void disconnect();
}
