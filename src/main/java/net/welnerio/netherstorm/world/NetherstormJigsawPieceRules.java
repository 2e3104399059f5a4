/*
 * Has no members; the private constructor prevents instances.
 */
package net.welnerio.netherstorm.world;

public final class NetherstormJigsawPieceRules {

   private NetherstormJigsawPieceRules() {
   }
}
