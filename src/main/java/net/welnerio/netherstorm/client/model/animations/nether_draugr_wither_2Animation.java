package net.welnerio.netherstorm.client.model.animations;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public final class nether_draugr_wither_2Animation {
    /**
     * Walk cycle: 1.0s, looping keyframe animation.
     */
    private static AnimationDefinition create_walk() {
        return AnimationDefinition.Builder.withLength(1.0F).looping()
            // Body: yaw sway and vertical bob
            .addAnimation("body", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.degreeVec(6.9718F, 22.2448F, 0.3975F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0333F, KeyframeAnimations.degreeVec(6.9716F, 22.4699F, 0.3971F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0667F, KeyframeAnimations.degreeVec(6.9713F, 23.0952F, 0.3998F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1F, KeyframeAnimations.degreeVec(6.9724F, 24.0617F, 0.3988F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1333F, KeyframeAnimations.degreeVec(6.9713F, 25.3064F, 0.3964F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1667F, KeyframeAnimations.degreeVec(6.9719F, 26.7701F, 0.3969F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2333F, KeyframeAnimations.degreeVec(6.9734F, 30.0992F, 0.3970F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3F, KeyframeAnimations.degreeVec(6.9733F, 33.5533F, 0.3996F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3333F, KeyframeAnimations.degreeVec(6.9720F, 35.1745F, 0.3970F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3667F, KeyframeAnimations.degreeVec(6.9737F, 36.6366F, 0.3999F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4F, KeyframeAnimations.degreeVec(6.9740F, 37.8827F, 0.3997F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4333F, KeyframeAnimations.degreeVec(6.9720F, 38.8510F, 0.3998F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4667F, KeyframeAnimations.degreeVec(6.9721F, 39.4759F, 0.3978F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5F, KeyframeAnimations.degreeVec(6.9739F, 39.6994F, 0.3975F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5333F, KeyframeAnimations.degreeVec(6.9721F, 39.4759F, 0.3978F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5667F, KeyframeAnimations.degreeVec(6.9720F, 38.8510F, 0.3998F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6F, KeyframeAnimations.degreeVec(6.9740F, 37.8827F, 0.3997F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6333F, KeyframeAnimations.degreeVec(6.9737F, 36.6366F, 0.3999F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6667F, KeyframeAnimations.degreeVec(6.9720F, 35.1745F, 0.3970F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7333F, KeyframeAnimations.degreeVec(6.9733F, 31.8443F, 0.3996F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8F, KeyframeAnimations.degreeVec(6.9737F, 28.3899F, 0.4000F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8333F, KeyframeAnimations.degreeVec(6.9719F, 26.7701F, 0.3969F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8667F, KeyframeAnimations.degreeVec(6.9713F, 25.3064F, 0.3964F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9F, KeyframeAnimations.degreeVec(6.9724F, 24.0617F, 0.3988F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9333F, KeyframeAnimations.degreeVec(6.9713F, 23.0952F, 0.3998F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9667F, KeyframeAnimations.degreeVec(6.9716F, 22.4699F, 0.3971F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(1.0F, KeyframeAnimations.degreeVec(6.9718F, 22.2448F, 0.3975F), AnimationChannel.Interpolations.LINEAR)})
            )
            .addAnimation("body", new AnimationChannel(AnimationChannel.Targets.POSITION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.posVec(0.3903F, 0.2219F, -0.0279F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0667F, KeyframeAnimations.posVec(0.3903F, -0.4331F, 0.0148F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1F, KeyframeAnimations.posVec(0.3903F, -0.5820F, 0.0245F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1333F, KeyframeAnimations.posVec(0.3903F, -0.5335F, 0.0199F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1667F, KeyframeAnimations.posVec(0.3903F, -0.4057F, 0.0078F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2F, KeyframeAnimations.posVec(0.3903F, -0.2250F, -0.0093F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2667F, KeyframeAnimations.posVec(0.3903F, 0.1893F, -0.0484F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3F, KeyframeAnimations.posVec(0.3903F, 0.3699F, -0.0655F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3333F, KeyframeAnimations.posVec(0.3903F, 0.4977F, -0.0776F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3667F, KeyframeAnimations.posVec(0.3903F, 0.5462F, -0.0822F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4F, KeyframeAnimations.posVec(0.3903F, 0.5365F, -0.0763F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4333F, KeyframeAnimations.posVec(0.3903F, 0.4934F, -0.0611F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4667F, KeyframeAnimations.posVec(0.3903F, 0.3958F, -0.0402F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5F, KeyframeAnimations.posVec(0.3903F, 0.2219F, -0.0175F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5333F, KeyframeAnimations.posVec(0.3903F, -0.0489F, 0.0033F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5667F, KeyframeAnimations.posVec(0.3903F, -0.3704F, 0.0186F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6F, KeyframeAnimations.posVec(0.3903F, -0.5820F, 0.0245F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6333F, KeyframeAnimations.posVec(0.3903F, -0.5335F, 0.0199F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6667F, KeyframeAnimations.posVec(0.3903F, -0.4057F, 0.0078F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7F, KeyframeAnimations.posVec(0.3903F, -0.2250F, -0.0093F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7667F, KeyframeAnimations.posVec(0.3903F, 0.1893F, -0.0484F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8F, KeyframeAnimations.posVec(0.3903F, 0.3699F, -0.0655F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8333F, KeyframeAnimations.posVec(0.3903F, 0.4977F, -0.0776F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8667F, KeyframeAnimations.posVec(0.3903F, 0.5462F, -0.0822F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9F, KeyframeAnimations.posVec(0.3903F, 0.5202F, -0.0763F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9333F, KeyframeAnimations.posVec(0.3903F, 0.4568F, -0.0618F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9667F, KeyframeAnimations.posVec(0.3903F, 0.3625F, -0.0440F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(1.0F, KeyframeAnimations.posVec(0.3903F, 0.2219F, -0.0279F), AnimationChannel.Interpolations.LINEAR)})
            )
            // Right arm: fixed pose
            .addAnimation("right_arm", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.degreeVec(-19.1155F, -6.2871F, 16.5313F), AnimationChannel.Interpolations.LINEAR)})
            )
            .addAnimation("right_arm", new AnimationChannel(AnimationChannel.Targets.POSITION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.posVec(0.0F, 0.0587F, 0.0F), AnimationChannel.Interpolations.LINEAR)})
            )
            // Right leg: stride cycle
            .addAnimation("right_leg", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.degreeVec(23.6166F, 0.0F, -0.8128F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0333F, KeyframeAnimations.degreeVec(28.9944F, -1.1211F, -0.7311F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0667F, KeyframeAnimations.degreeVec(34.2980F, -3.0306F, -0.6408F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1F, KeyframeAnimations.degreeVec(36.1020F, -3.7746F, -0.5453F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1333F, KeyframeAnimations.degreeVec(34.7648F, -3.8101F, -0.4481F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1667F, KeyframeAnimations.degreeVec(31.0680F, -3.8284F, -0.3526F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2F, KeyframeAnimations.degreeVec(25.4835F, -3.8351F, -0.2623F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2333F, KeyframeAnimations.degreeVec(18.4832F, -3.8361F, -0.1806F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2667F, KeyframeAnimations.degreeVec(10.5390F, -3.5012F, -0.1111F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3F, KeyframeAnimations.degreeVec(2.1223F, -2.6185F, -0.0571F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3333F, KeyframeAnimations.degreeVec(-6.2934F, -1.3706F, -0.0222F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3667F, KeyframeAnimations.degreeVec(-14.2375F, 0.0600F, -0.0098F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4F, KeyframeAnimations.degreeVec(-21.2378F, 1.4906F, -0.1620F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4333F, KeyframeAnimations.degreeVec(-26.8223F, 2.7386F, -0.4967F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4667F, KeyframeAnimations.degreeVec(-30.5191F, 3.6213F, -0.8315F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5F, KeyframeAnimations.degreeVec(-31.8564F, 3.9561F, -0.9836F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5333F, KeyframeAnimations.degreeVec(-31.3844F, 3.7504F, -0.9836F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5667F, KeyframeAnimations.degreeVec(-30.0332F, 3.2444F, -0.9836F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6F, KeyframeAnimations.degreeVec(-27.8993F, 2.5576F, -0.9836F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6333F, KeyframeAnimations.degreeVec(-25.0792F, 1.7796F, -0.9836F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6667F, KeyframeAnimations.degreeVec(-21.6694F, 0.9978F, -0.9836F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7F, KeyframeAnimations.degreeVec(-17.7665F, 0.3284F, -0.9836F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7333F, KeyframeAnimations.degreeVec(-13.4671F, 0.0000F, -0.9836F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7667F, KeyframeAnimations.degreeVec(-8.8677F, 0.0000F, -0.9836F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8F, KeyframeAnimations.degreeVec(-4.0648F, 0.0000F, -0.9836F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8667F, KeyframeAnimations.degreeVec(5.7648F, 0.0000F, -0.9836F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9F, KeyframeAnimations.degreeVec(10.5985F, 0.0000F, -0.9712F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9333F, KeyframeAnimations.degreeVec(15.2494F, 0.0000F, -0.9363F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9667F, KeyframeAnimations.degreeVec(19.6210F, 0.0000F, -0.8823F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(1.0F, KeyframeAnimations.degreeVec(23.6166F, 0.0000F, -0.8128F), AnimationChannel.Interpolations.LINEAR)})
            )
            .addAnimation("right_leg", new AnimationChannel(AnimationChannel.Targets.POSITION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.posVec(-0.4801F, 0.0231F, 1.5834F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0333F, KeyframeAnimations.posVec(-0.4800F, 0.0276F, 1.6289F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0667F, KeyframeAnimations.posVec(-0.4798F, 0.0411F, 1.6583F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1F, KeyframeAnimations.posVec(-0.4797F, 0.0680F, 1.6664F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1333F, KeyframeAnimations.posVec(-0.4797F, 0.3061F, 1.5486F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1667F, KeyframeAnimations.posVec(-0.4797F, 0.7845F, 1.2381F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2F, KeyframeAnimations.posVec(-0.4798F, 1.2517F, 0.7991F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2333F, KeyframeAnimations.posVec(-0.4798F, 1.4628F, 0.2959F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2667F, KeyframeAnimations.posVec(-0.4799F, 1.4606F, -0.2046F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3F, KeyframeAnimations.posVec(-0.4800F, 1.4404F, -0.6436F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3333F, KeyframeAnimations.posVec(-0.4800F, 1.3842F, -0.9541F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3667F, KeyframeAnimations.posVec(-0.4800F, 1.2719F, -1.0718F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4F, KeyframeAnimations.posVec(-0.4799F, 0.9597F, -1.0156F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4333F, KeyframeAnimations.posVec(-0.4799F, 0.4094F, -0.8845F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4667F, KeyframeAnimations.posVec(-0.4798F, -0.2352F, -0.7158F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5F, KeyframeAnimations.posVec(-0.4798F, -0.8349F, -0.5472F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5333F, KeyframeAnimations.posVec(-0.4798F, -0.7473F, -0.3545F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5667F, KeyframeAnimations.posVec(-0.4799F, -0.5721F, -0.1645F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6F, KeyframeAnimations.posVec(-0.4799F, -0.4351F, 0.0202F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6667F, KeyframeAnimations.posVec(-0.4801F, -0.2981F, 0.3736F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7F, KeyframeAnimations.posVec(-0.4801F, -0.2397F, 0.5422F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7667F, KeyframeAnimations.posVec(-0.4802F, -0.1364F, 0.8527F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8333F, KeyframeAnimations.posVec(-0.4802F, -0.0533F, 1.1230F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8667F, KeyframeAnimations.posVec(-0.4802F, -0.0173F, 1.2435F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9F, KeyframeAnimations.posVec(-0.4802F, 0.0074F, 1.3478F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9333F, KeyframeAnimations.posVec(-0.4802F, 0.0186F, 1.4415F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9667F, KeyframeAnimations.posVec(-0.4801F, 0.0231F, 1.5218F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(1.0F, KeyframeAnimations.posVec(-0.4801F, 0.0231F, 1.5834F), AnimationChannel.Interpolations.LINEAR)})
            )
            // Head: yaw sway
            .addAnimation("head", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.degreeVec(-2.8550F, -18.7530F, 1.9562F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0333F, KeyframeAnimations.degreeVec(-3.4768F, -18.8340F, 1.9771F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0667F, KeyframeAnimations.degreeVec(-4.1102F, -19.3149F, 2.0520F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1F, KeyframeAnimations.degreeVec(-4.4246F, -20.1466F, 2.1710F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1333F, KeyframeAnimations.degreeVec(-4.3848F, -21.2670F, 2.3358F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1667F, KeyframeAnimations.degreeVec(-4.2095F, -22.6262F, 2.5377F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2F, KeyframeAnimations.degreeVec(-3.9547F, -24.1725F, 2.7705F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2333F, KeyframeAnimations.degreeVec(-3.6702F, -25.8790F, 3.0300F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3F, KeyframeAnimations.degreeVec(-3.1883F, -29.5263F, 3.5940F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3333F, KeyframeAnimations.degreeVec(-3.0848F, -31.2930F, 3.8741F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3667F, KeyframeAnimations.degreeVec(-3.1273F, -32.9332F, 4.1336F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4F, KeyframeAnimations.degreeVec(-3.2695F, -34.3691F, 4.3645F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4333F, KeyframeAnimations.degreeVec(-3.4540F, -35.5375F, 4.5518F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4667F, KeyframeAnimations.degreeVec(-3.7104F, -36.3650F, 4.6821F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5F, KeyframeAnimations.degreeVec(-4.0710F, -36.7821F, 4.7389F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5333F, KeyframeAnimations.degreeVec(-4.5623F, -36.7393F, 4.7173F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5667F, KeyframeAnimations.degreeVec(-5.1091F, -36.2730F, 4.6224F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6F, KeyframeAnimations.degreeVec(-5.4172F, -35.4405F, 4.4655F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6333F, KeyframeAnimations.degreeVec(-5.2136F, -34.2932F, 4.2539F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6667F, KeyframeAnimations.degreeVec(-4.8470F, -32.8943F, 4.0050F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7F, KeyframeAnimations.degreeVec(-4.3725F, -31.2955F, 3.7314F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7667F, KeyframeAnimations.degreeVec(-3.3389F, -27.7306F, 3.1582F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8F, KeyframeAnimations.degreeVec(-2.8873F, -25.8931F, 2.8861F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8333F, KeyframeAnimations.degreeVec(-2.5500F, -24.1131F, 2.6317F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8667F, KeyframeAnimations.degreeVec(-2.3833F, -22.4708F, 2.4120F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9F, KeyframeAnimations.degreeVec(-2.3743F, -21.0368F, 2.2287F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9333F, KeyframeAnimations.degreeVec(-2.4509F, -19.8923F, 2.0860F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9667F, KeyframeAnimations.degreeVec(-2.6024F, -19.1033F, 1.9920F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(1.0F, KeyframeAnimations.degreeVec(-2.8550F, -18.7530F, 1.9562F), AnimationChannel.Interpolations.LINEAR)})
            )
            // Left leg: stride cycle, half a cycle apart from the right leg
            .addAnimation("left_leg", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.degreeVec(-31.8545F, -3.9528F, 1.0629F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0333F, KeyframeAnimations.degreeVec(-31.3815F, -3.7496F, 1.0609F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0667F, KeyframeAnimations.degreeVec(-30.0301F, -3.2434F, 1.0585F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1F, KeyframeAnimations.degreeVec(-27.8984F, -2.5550F, 1.0600F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1333F, KeyframeAnimations.degreeVec(-25.0777F, -1.7775F, 1.0618F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1667F, KeyframeAnimations.degreeVec(-21.6682F, -0.9972F, 1.0597F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2F, KeyframeAnimations.degreeVec(-17.7635F, -0.3264F, 1.0598F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2333F, KeyframeAnimations.degreeVec(-13.4641F, 0.0018F, 1.0598F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2667F, KeyframeAnimations.degreeVec(-8.8675F, 0.0015F, 1.0592F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3F, KeyframeAnimations.degreeVec(-4.0647F, 0.0026F, 1.0602F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3667F, KeyframeAnimations.degreeVec(5.7625F, -0.0009F, 1.0610F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4F, KeyframeAnimations.degreeVec(10.5979F, -0.0022F, 1.0464F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4333F, KeyframeAnimations.degreeVec(15.2477F, -0.0010F, 1.0090F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4667F, KeyframeAnimations.degreeVec(19.6175F, -0.0012F, 0.9510F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5F, KeyframeAnimations.degreeVec(23.6160F, -0.0007F, 0.8752F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5333F, KeyframeAnimations.degreeVec(28.9910F, 1.1193F, 0.7843F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5667F, KeyframeAnimations.degreeVec(34.2977F, 3.0269F, 0.6889F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6F, KeyframeAnimations.degreeVec(36.1004F, 3.7714F, 0.5855F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6333F, KeyframeAnimations.degreeVec(34.7639F, 3.8089F, 0.4778F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6667F, KeyframeAnimations.degreeVec(31.0645F, 3.8278F, 0.3742F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7F, KeyframeAnimations.degreeVec(25.4822F, 3.8324F, 0.2749F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7333F, KeyframeAnimations.degreeVec(18.4812F, 3.8357F, 0.1882F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7667F, KeyframeAnimations.degreeVec(10.5356F, 3.4987F, 0.1119F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8F, KeyframeAnimations.degreeVec(2.1211F, 2.6157F, 0.0484F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8333F, KeyframeAnimations.degreeVec(-6.2914F, 1.3702F, 0.0123F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8667F, KeyframeAnimations.degreeVec(-14.2351F, -0.0599F, 0.0004F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9F, KeyframeAnimations.degreeVec(-21.2377F, -1.4877F, 0.1686F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9333F, KeyframeAnimations.degreeVec(-26.8219F, -2.7349F, 0.5335F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9667F, KeyframeAnimations.degreeVec(-30.5168F, -3.6203F, 0.8972F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(1.0F, KeyframeAnimations.degreeVec(-31.8545F, -3.9528F, 1.0629F), AnimationChannel.Interpolations.LINEAR)})
            )
            .addAnimation("left_leg", new AnimationChannel(AnimationChannel.Targets.POSITION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.posVec(0.4798F, -0.8349F, -1.6728F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0333F, KeyframeAnimations.posVec(0.4798F, -0.7473F, -1.4801F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.0667F, KeyframeAnimations.posVec(0.4799F, -0.5721F, -1.2900F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1F, KeyframeAnimations.posVec(0.4800F, -0.4351F, -1.1054F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.1667F, KeyframeAnimations.posVec(0.4801F, -0.2981F, -0.7520F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2F, KeyframeAnimations.posVec(0.4802F, -0.2397F, -0.5834F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.2667F, KeyframeAnimations.posVec(0.4802F, -0.1364F, -0.2729F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3333F, KeyframeAnimations.posVec(0.4802F, -0.0533F, -0.0026F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.3667F, KeyframeAnimations.posVec(0.4802F, -0.0173F, 0.1179F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4F, KeyframeAnimations.posVec(0.4802F, 0.0074F, 0.2223F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4333F, KeyframeAnimations.posVec(0.4802F, 0.0186F, 0.3159F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.4667F, KeyframeAnimations.posVec(0.4802F, 0.0231F, 0.3962F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5F, KeyframeAnimations.posVec(0.4801F, 0.0231F, 0.4578F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5333F, KeyframeAnimations.posVec(0.4800F, 0.0276F, 0.5033F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.5667F, KeyframeAnimations.posVec(0.4798F, 0.0411F, 0.5327F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6F, KeyframeAnimations.posVec(0.4797F, 0.0680F, 0.5408F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6333F, KeyframeAnimations.posVec(0.4797F, 0.3061F, 0.4230F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.6667F, KeyframeAnimations.posVec(0.4797F, 0.7845F, 0.1125F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7F, KeyframeAnimations.posVec(0.4798F, 1.2517F, -0.3265F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7333F, KeyframeAnimations.posVec(0.4798F, 1.4628F, -0.8297F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.7667F, KeyframeAnimations.posVec(0.4799F, 1.4606F, -1.3302F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8F, KeyframeAnimations.posVec(0.4800F, 1.4404F, -1.7692F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8333F, KeyframeAnimations.posVec(0.4800F, 1.3842F, -2.0797F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.8667F, KeyframeAnimations.posVec(0.4800F, 1.2719F, -2.1974F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9F, KeyframeAnimations.posVec(0.4799F, 0.9597F, -2.1412F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9333F, KeyframeAnimations.posVec(0.4799F, 0.4094F, -2.0101F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(0.9667F, KeyframeAnimations.posVec(0.4798F, -0.2352F, -1.8414F), AnimationChannel.Interpolations.LINEAR),
                    new Keyframe(1.0F, KeyframeAnimations.posVec(0.4798F, -0.8349F, -1.6728F), AnimationChannel.Interpolations.LINEAR)})
            )
            // Left arm: fixed pose
            .addAnimation("left_arm", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.degreeVec(7.6625F, -10.5658F, -17.2887F), AnimationChannel.Interpolations.LINEAR)})
            )
            .addAnimation("left_arm", new AnimationChannel(AnimationChannel.Targets.POSITION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.posVec(0.0F, 0.0587F, 1.0F), AnimationChannel.Interpolations.LINEAR)})
            )
            // Shield: fixed tilt
            .addAnimation("ancient_shield", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                new Keyframe[]{
                    new Keyframe(0.0F, KeyframeAnimations.degreeVec(0.00F, 0.00F, 12.50F), AnimationChannel.Interpolations.LINEAR)})
            )
            .build();
    }

}
