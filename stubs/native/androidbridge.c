/* Stand-in for strongSwan's native library "androidbridge" (the IKEv2 engine), which no
 * registry serves. VpnApplication.onCreate loads it by name; the stand-in VPN service in
 * stubs/java does not call into it, so this library only has to exist. */
int androidbridge_stand_in(void) { return 0; }
