package net.welnerio.netherstorm.client.model.animations;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public final class nether_draugr_fireAnimation {

   // Looping run cycle played while the bow is held.
   private static AnimationDefinition create_run_bow() {
		return AnimationDefinition.Builder.withLength(0.7F).looping()
			.addAnimation("root", new AnimationChannel(AnimationChannel.Targets.ROTATION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.degreeVec(14.993F, 24.1775F, 1.5628F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0333F, KeyframeAnimations.degreeVec(14.9928F, 24.7586F, 1.5651F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0667F, KeyframeAnimations.degreeVec(14.9917F, 25.5F, 1.5635F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2F, KeyframeAnimations.degreeVec(14.9931F, 29.0298F, 1.5644F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2333F, KeyframeAnimations.degreeVec(14.9933F, 29.7887F, 1.565F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2667F, KeyframeAnimations.degreeVec(14.9933F, 30.3956F, 1.563F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3F, KeyframeAnimations.degreeVec(14.9914F, 30.8018F, 1.5626F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3333F, KeyframeAnimations.degreeVec(14.9915F, 30.9445F, 1.5637F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3667F, KeyframeAnimations.degreeVec(14.9934F, 30.7577F, 1.5645F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4F, KeyframeAnimations.degreeVec(14.9934F, 30.2419F, 1.5642F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4333F, KeyframeAnimations.degreeVec(14.9927F, 29.4822F, 1.5635F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5F, KeyframeAnimations.degreeVec(14.9931F, 27.5632F, 1.5629F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5667F, KeyframeAnimations.degreeVec(14.9905F, 25.6374F, 1.5636F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6F, KeyframeAnimations.degreeVec(14.9903F, 24.8817F, 1.5631F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6333F, KeyframeAnimations.degreeVec(14.9899F, 24.3652F, 1.5621F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.degreeVec(14.993F, 24.1775F, 1.5628F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("root", new AnimationChannel(AnimationChannel.Targets.POSITION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.posVec(0F, 0.2219F, -0.111F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0333F, KeyframeAnimations.posVec(0F, -0.304F, 0.0509F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0667F, KeyframeAnimations.posVec(0F, -0.8298F, 0.004F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1F, KeyframeAnimations.posVec(0F, -0.6719F, -0.1132F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1333F, KeyframeAnimations.posVec(0F, -0.2953F, -0.2656F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1667F, KeyframeAnimations.posVec(0F, 0.1541F, -0.418F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2F, KeyframeAnimations.posVec(0F, 0.5307F, -0.5353F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2333F, KeyframeAnimations.posVec(0F, 0.6886F, -0.5821F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2667F, KeyframeAnimations.posVec(0F, 0.6265F, -0.5163F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3F, KeyframeAnimations.posVec(0F, 0.4522F, -0.3593F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3333F, KeyframeAnimations.posVec(0F, 0.2219F, -0.1719F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3667F, KeyframeAnimations.posVec(0F, -0.2473F, -0.0149F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4F, KeyframeAnimations.posVec(0F, -0.8298F, 0.0509F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4333F, KeyframeAnimations.posVec(0F, -0.7381F, -0.0149F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4667F, KeyframeAnimations.posVec(0F, -0.4411F, -0.1719F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5F, KeyframeAnimations.posVec(0F, 0.0378F, -0.3593F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5333F, KeyframeAnimations.posVec(0F, 0.5048F, -0.5163F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5667F, KeyframeAnimations.posVec(0F, 0.6886F, -0.5821F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6F, KeyframeAnimations.posVec(0F, 0.5667F, -0.4949F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6333F, KeyframeAnimations.posVec(0F, 0.2219F, -0.303F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.posVec(0F, 0.2219F, -0.111F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("right_arm", new AnimationChannel(AnimationChannel.Targets.ROTATION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.degreeVec(-79.1567F, -34.3702F, 20.634F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0667F, KeyframeAnimations.degreeVec(-82.7002F, -33.0151F, 20.718F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1F, KeyframeAnimations.degreeVec(-82.0556F, -33.2518F, 20.7809F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1333F, KeyframeAnimations.degreeVec(-80.5182F, -33.8193F, 20.8563F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1667F, KeyframeAnimations.degreeVec(-78.681F, -34.4951F, 20.9237F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2F, KeyframeAnimations.degreeVec(-77.1428F, -35.0575F, 20.9749F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2333F, KeyframeAnimations.degreeVec(-76.4978F, -35.296F, 20.9942F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2667F, KeyframeAnimations.degreeVec(-76.9127F, -35.1565F, 20.9009F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3F, KeyframeAnimations.degreeVec(-77.9183F, -34.8142F, 20.7293F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3333F, KeyframeAnimations.degreeVec(-79.1567F, -34.3702F, 20.634F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3667F, KeyframeAnimations.degreeVec(-81.2409F, -33.5803F, 20.6634F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4F, KeyframeAnimations.degreeVec(-82.7002F, -33.0151F, 20.718F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4333F, KeyframeAnimations.degreeVec(-81.7324F, -33.3711F, 20.7965F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5F, KeyframeAnimations.degreeVec(-77.4652F, -34.9405F, 20.9614F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5333F, KeyframeAnimations.degreeVec(-76.4978F, -35.296F, 20.9942F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5667F, KeyframeAnimations.degreeVec(-76.915F, -35.152F, 20.941F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6333F, KeyframeAnimations.degreeVec(-78.7403F, -34.5144F, 20.6897F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.degreeVec(-79.1567F, -34.3702F, 20.634F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("right_arm", new AnimationChannel(AnimationChannel.Targets.POSITION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.posVec(0.1277F, -1.3972F, -0.7625F), AnimationChannel.Interpolations.LINEAR) 
			}))
			
			.addAnimation("right_leg", new AnimationChannel(AnimationChannel.Targets.ROTATION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.degreeVec(48.8334F, -2.6997F, -0.691F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0333F, KeyframeAnimations.degreeVec(51.4282F, -3.7746F, -0.5882F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0667F, KeyframeAnimations.degreeVec(47.7304F, -3.82F, -0.4641F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1F, KeyframeAnimations.degreeVec(38.8123F, -3.8346F, -0.3369F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1333F, KeyframeAnimations.degreeVec(27.9365F, -3.8361F, -0.226F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1667F, KeyframeAnimations.degreeVec(15.2408F, -3.126F, -0.1271F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2F, KeyframeAnimations.degreeVec(0.5868F, -1.5501F, -0.0445F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2333F, KeyframeAnimations.degreeVec(-13.1737F, 0.06F, -0.0098F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2667F, KeyframeAnimations.degreeVec(-24.5662F, 1.5344F, -0.3119F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3F, KeyframeAnimations.degreeVec(-33.8889F, 2.9146F, -0.7894F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3333F, KeyframeAnimations.degreeVec(-37.8499F, 3.5447F, -1.0623F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3667F, KeyframeAnimations.degreeVec(-33.0251F, 2.4873F, -1.0623F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4F, KeyframeAnimations.degreeVec(-25.4075F, 1.2921F, -1.0623F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4333F, KeyframeAnimations.degreeVec(-17.19F, 0.2806F, -1.0623F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4667F, KeyframeAnimations.degreeVec(-7.7498F, 0F, -1.0623F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5F, KeyframeAnimations.degreeVec(5.4664F, 0F, -1.0623F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5333F, KeyframeAnimations.degreeVec(18.2689F, 0F, -1.0623F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5667F, KeyframeAnimations.degreeVec(26.8378F, -0.2598F, -1.0253F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6F, KeyframeAnimations.degreeVec(34.4613F, -0.8707F, -0.9388F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6333F, KeyframeAnimations.degreeVec(41.6402F, -1.5804F, -0.8399F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.degreeVec(48.8334F, -2.6997F, -0.691F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("right_leg", new AnimationChannel(AnimationChannel.Targets.POSITION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.posVec(0.0003F, 0.0316F, 2.3955F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0333F, KeyframeAnimations.posVec(0.0008F, 0.0653F, 2.4605F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0667F, KeyframeAnimations.posVec(0.002F, 0.4726F, 2.2704F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1F, KeyframeAnimations.posVec(0.0034F, 1.1223F, 1.8253F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1333F, KeyframeAnimations.posVec(0.0049F, 1.4622F, 1.3134F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1667F, KeyframeAnimations.posVec(0.0058F, 1.4559F, 0.7641F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2F, KeyframeAnimations.posVec(0.0067F, 1.4064F, 0.148F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2333F, KeyframeAnimations.posVec(0.0092F, 1.271F, -0.4352F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2667F, KeyframeAnimations.posVec(0.0157F, 0.7739F, -0.9181F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3F, KeyframeAnimations.posVec(0.0234F, 0.055F, -1.3538F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3333F, KeyframeAnimations.posVec(0.0273F, -0.6361F, -1.7524F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3667F, KeyframeAnimations.posVec(0.0016F, -0.8853F, -1.9671F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4F, KeyframeAnimations.posVec(-0.006F, -0.6302F, -1.8124F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4333F, KeyframeAnimations.posVec(-0.01F, -0.1572F, -1.4461F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4667F, KeyframeAnimations.posVec(-0.0112F, 0.0976F, -1.018F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5F, KeyframeAnimations.posVec(-0.0103F, 0.0487F, -0.2947F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5333F, KeyframeAnimations.posVec(-0.008F, -0.0182F, 0.0781F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6F, KeyframeAnimations.posVec(-0.0041F, -0.0035F, 1.2481F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6333F, KeyframeAnimations.posVec(-0.002F, 0.0092F, 1.8341F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.posVec(0.0003F, 0.0316F, 2.3955F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("head", new AnimationChannel(AnimationChannel.Targets.ROTATION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.degreeVec(-14.3425F, -21.9251F, 4.4368F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0333F, KeyframeAnimations.degreeVec(-17.1593F, -22.5484F, 4.622F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0667F, KeyframeAnimations.degreeVec(-19.0209F, -23.3352F, 4.8635F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1F, KeyframeAnimations.degreeVec(-18.3149F, -24.2319F, 5.1374F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1333F, KeyframeAnimations.degreeVec(-16.5337F, -25.1872F, 5.4328F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1667F, KeyframeAnimations.degreeVec(-14.3895F, -26.1513F, 5.7351F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2F, KeyframeAnimations.degreeVec(-12.6068F, -27.064F, 6.0289F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2333F, KeyframeAnimations.degreeVec(-11.9149F, -27.8723F, 6.287F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2667F, KeyframeAnimations.degreeVec(-12.6069F, -28.525F, 6.501F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3F, KeyframeAnimations.degreeVec(-14.161F, -28.966F, 6.6471F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3333F, KeyframeAnimations.degreeVec(-16.0081F, -29.1367F, 6.7069F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3667F, KeyframeAnimations.degreeVec(-18.044F, -28.9503F, 6.6439F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4F, KeyframeAnimations.degreeVec(-19.5922F, -28.4188F, 6.4706F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4333F, KeyframeAnimations.degreeVec(-18.5962F, -27.612F, 6.2064F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4667F, KeyframeAnimations.degreeVec(-16.3193F, -26.608F, 5.8842F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5F, KeyframeAnimations.degreeVec(-13.6684F, -25.5131F, 5.5337F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5333F, KeyframeAnimations.degreeVec(-11.895F, -24.4269F, 5.1986F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5667F, KeyframeAnimations.degreeVec(-11.6063F, -23.4415F, 4.8936F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6F, KeyframeAnimations.degreeVec(-12.434F, -22.6432F, 4.651F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6333F, KeyframeAnimations.degreeVec(-14.3332F, -22.1131F, 4.4925F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.degreeVec(-14.3425F, -21.9251F, 4.4368F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("left_leg", new AnimationChannel(AnimationChannel.Targets.ROTATION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.degreeVec(-37.8467F, -3.5439F, 1.0637F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0333F, KeyframeAnimations.degreeVec(-33.024F, -2.4869F, 1.062F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0667F, KeyframeAnimations.degreeVec(-25.0245F, -1.2373F, 1.0592F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1F, KeyframeAnimations.degreeVec(-16.4294F, -0.2462F, 1.0603F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1333F, KeyframeAnimations.degreeVec(-7.7489F, 0.0018F, 1.062F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2F, KeyframeAnimations.degreeVec(9.2184F, -0.0012F, 1.0595F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2333F, KeyframeAnimations.degreeVec(18.2668F, -0.0002F, 1.0591F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2667F, KeyframeAnimations.degreeVec(28.7239F, 0.5653F, 0.9787F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3F, KeyframeAnimations.degreeVec(39.5444F, 1.579F, 0.8389F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3333F, KeyframeAnimations.degreeVec(48.8309F, 2.6978F, 0.6909F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3667F, KeyframeAnimations.degreeVec(51.4279F, 3.7728F, 0.5903F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4F, KeyframeAnimations.degreeVec(48.2071F, 3.8171F, 0.4702F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4333F, KeyframeAnimations.degreeVec(39.7672F, 3.8329F, 0.3449F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4667F, KeyframeAnimations.degreeVec(27.9332F, 3.8331F, 0.2253F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5F, KeyframeAnimations.degreeVec(3.2191F, 1.5898F, 0.0727F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5333F, KeyframeAnimations.degreeVec(-13.1713F, -0.0591F, 0.0068F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5667F, KeyframeAnimations.degreeVec(-21.2899F, -1.2056F, 0.1554F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6F, KeyframeAnimations.degreeVec(-28.035F, -2.0851F, 0.4701F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6333F, KeyframeAnimations.degreeVec(-33.8854F, -2.9106F, 0.7918F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.degreeVec(-37.8467F, -3.5439F, 1.0637F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("left_leg", new AnimationChannel(AnimationChannel.Targets.POSITION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.posVec(-0.0273F, -0.6361F, -1.7524F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0333F, KeyframeAnimations.posVec(-0.0016F, -0.8853F, -1.9671F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0667F, KeyframeAnimations.posVec(0.006F, -0.6302F, -1.7972F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1F, KeyframeAnimations.posVec(0.01F, -0.1572F, -1.4158F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1333F, KeyframeAnimations.posVec(0.0112F, 0.0976F, -1.018F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1667F, KeyframeAnimations.posVec(0.0108F, 0.0677F, -0.7091F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2F, KeyframeAnimations.posVec(0.0096F, 0.0121F, -0.3839F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2333F, KeyframeAnimations.posVec(0.008F, -0.0182F, 0.0781F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2667F, KeyframeAnimations.posVec(0.0053F, -0.0086F, 0.9057F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3F, KeyframeAnimations.posVec(0.002F, 0.0095F, 1.8344F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3333F, KeyframeAnimations.posVec(-0.0003F, 0.0316F, 2.3955F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3667F, KeyframeAnimations.posVec(-0.0008F, 0.0653F, 2.4605F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4F, KeyframeAnimations.posVec(-0.0019F, 0.4725F, 2.2918F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4333F, KeyframeAnimations.posVec(-0.0033F, 1.1222F, 1.8682F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4667F, KeyframeAnimations.posVec(-0.0049F, 1.4622F, 1.3134F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5F, KeyframeAnimations.posVec(-0.0076F, 1.387F, 0.1765F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5333F, KeyframeAnimations.posVec(-0.0092F, 1.271F, -0.4352F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5667F, KeyframeAnimations.posVec(-0.0135F, 0.9365F, -0.8375F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6F, KeyframeAnimations.posVec(-0.0185F, 0.5196F, -1.0879F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6333F, KeyframeAnimations.posVec(-0.0234F, 0.055F, -1.3538F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.posVec(-0.0273F, -0.6361F, -1.7524F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("left_arm", new AnimationChannel(AnimationChannel.Targets.ROTATION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.degreeVec(-45.8036F, -15.9219F, 22.5917F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.0667F, KeyframeAnimations.degreeVec(-44.4057F, -17.8843F, 22.137F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1F, KeyframeAnimations.degreeVec(-43.9051F, -18.3356F, 22.353F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1333F, KeyframeAnimations.degreeVec(-42.7032F, -19.4081F, 22.8611F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.1667F, KeyframeAnimations.degreeVec(-41.2337F, -20.6657F, 23.4465F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2F, KeyframeAnimations.degreeVec(-39.9776F, -21.7087F, 23.9316F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2333F, KeyframeAnimations.degreeVec(-39.445F, -22.1454F, 24.1297F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.2667F, KeyframeAnimations.degreeVec(-39.7008F, -21.5119F, 23.9301F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3F, KeyframeAnimations.degreeVec(-40.3612F, -20.1755F, 23.4804F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3333F, KeyframeAnimations.degreeVec(-41.27F, -18.9806F, 23.018F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.3667F, KeyframeAnimations.degreeVec(-43.087F, -18.2273F, 22.4817F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4F, KeyframeAnimations.degreeVec(-44.4057F, -17.8843F, 22.137F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.4333F, KeyframeAnimations.degreeVec(-43.6544F, -18.5646F, 22.4615F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5F, KeyframeAnimations.degreeVec(-40.2458F, -21.4917F, 23.8307F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5333F, KeyframeAnimations.degreeVec(-39.445F, -22.1454F, 24.1297F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.5667F, KeyframeAnimations.degreeVec(-39.7336F, -21.6495F, 23.9563F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6333F, KeyframeAnimations.degreeVec(-45.8036F, -15.9219F, 22.5917F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.degreeVec(-45.8036F, -15.9219F, 22.5917F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("left_arm", new AnimationChannel(AnimationChannel.Targets.POSITION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.posVec(0.081F, -0.0079F, -1.2451F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.posVec(0.081F, -0.0079F, -1.2451F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("ancient_shield", new AnimationChannel(AnimationChannel.Targets.ROTATION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.degreeVec(-90F, 0F, 0F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("bows", new AnimationChannel(AnimationChannel.Targets.ROTATION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.degreeVec(-96.9262F, -31.0067F, -49.4186F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.degreeVec(-96.9262F, -31.0067F, -49.4186F), AnimationChannel.Interpolations.LINEAR)
			}))
			
			.addAnimation("bows", new AnimationChannel(AnimationChannel.Targets.POSITION, 
			new Keyframe[]{
				new Keyframe(0F, KeyframeAnimations.posVec(1F, 0F, 0F), AnimationChannel.Interpolations.LINEAR), 
				new Keyframe(0.6667F, KeyframeAnimations.posVec(1F, 0F, 0F), AnimationChannel.Interpolations.LINEAR)
			})).build();
		}

}
