/*
 * Player control and toolbar actions, one constant per user-triggered command.
 */
package app.player.ui;

public enum PlayerAction {
  Play,
  Pause,
  Stop,
  Forward,
  Backward,
  Share,
  Email,
  Favor,
  DownloadAct,
  Move,
  Quality,
  ExtraToolbarButtonClicked,
  Info, Perso, Refresh, Start, Chromecast, Rotation,
    Next
}
