// Stand-in for the Gamoper SDK's native ad shape.
package co.gamoper.oper.ads;

public enum AdNativeType {
    SQUARE,
    SQUARE_ROTATION,
    LONG
}
