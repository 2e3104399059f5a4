/*
 * Holds the mutable debug tally for one jigsaw parent piece. Its identity fields are fixed at
 * construction and its counters are public fields that callers bump directly. It also keeps
 * per-name attempt counts and a set of rejected candidate keys with how often each was rejected.
 */
package net.welnerio.netherstorm.mixin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

public final class NetherstormJigsawDebugContext {
    public final boolean active;
    public final String parentName;
    public final int depth;
    public final BoundingBox parentBox;
    public final boolean terraformableParent;
    public final Map<String, Integer> candidateAttempts = new HashMap<>();
    private final Set<String> rejectedCandidateKeys = new HashSet<>();
    private final Map<String, Integer> rejectedCandidateKeyCounts = new HashMap<>();
    public int totalAttempts;
    public int vanillaCollisionRejects;
    public int cachedRejects;
    public int bedrockRejects;
    public int forbiddenTopRejects;
    public boolean cancelledParent;
    /**
     * Stays NONE unless a caller overwrites it.
     */
    public String cancelReason = "NONE";

    public NetherstormJigsawDebugContext(boolean active, String parentName, int depth, BoundingBox parentBox, boolean terraformableParent) {
        this.active = active;
        this.parentName = parentName;
        this.depth = depth;
        this.parentBox = parentBox;
        this.terraformableParent = terraformableParent;
    }

    public void addCandidateAttempt(String candidateName) {
        // A name seen for the first time is stored as 1.
        this.candidateAttempts.put(candidateName, this.candidateAttempts.getOrDefault(candidateName, 0) + 1);
    }

    public boolean hasRejectedCandidateKey(String candidateKey) {
        return this.rejectedCandidateKeys.contains(candidateKey);
    }

    /**
     * Returns the updated count, so the first rejection of a key returns 1 and the third returns
     * 3. The set and the count map always receive the same key.
     */
    public int rememberRejectedCandidateKey(String candidateKey) {
        this.rejectedCandidateKeys.add(candidateKey);
        int count = this.rejectedCandidateKeyCounts.getOrDefault(candidateKey, 0) + 1;
        this.rejectedCandidateKeyCounts.put(candidateKey, count);
        return count;
    }

    /**
     * Yields a name only when exactly one distinct candidate name was attempted, however many
     * times; no names or several names give an empty string.
     */
    public String getOnlyCandidateName() {
        if (this.candidateAttempts.size() != 1) {
            return "";
        }
        for (String candidateName : this.candidateAttempts.keySet()) {
            return candidateName;
        }
        return "";
    }
}
