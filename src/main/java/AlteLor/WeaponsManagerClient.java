/*
 * Repeats the attribute override for the four items paired with the AXE constants and adds fixed
 * tooltip lines for three of them. The attribute handler uses the same remove-then-add steps,
 * UUIDs and amounts as WeaponsManager, so modifiers built by either class for the same item have
 * the same identity and value. The tooltip handler runs only when the entity's world passes the
 * func_201670_d check. It marks the stack with a display flag and appends three text lines stating
 * the amounts that onAttributeEvent2 applies.
 */
package AlteLor;

import java.util.UUID;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class WeaponsManagerClient {

    private static final Logger LOGGER = LogManager.getLogger();
    private static main server = main.getServer();

        /**
         * These values are identical to the UUIDs in WeaponsManager. Keeping them equal means both
         * handlers produce modifiers with matching identities.
         */
        protected static final UUID STONE_SWORD_ATK_UUID = UUID.fromString("e29ae1aa-8479-11ec-84e7-17cf72f87234");

        protected static final UUID STONE_AXE_ATK_UUID = UUID.fromString("e29ae2d6-8479-11ec-84e8-e7d66f104e83");
        protected static final UUID IRON_SWORD_ATK_UUID = UUID.fromString("e29ae2f4-8479-11ec-84e9-431ff4a841e6");
        protected static final UUID IRON_AXE_ATK_UUID = UUID.fromString("e29ae312-8479-11ec-84ea-130c4f59c938");
        protected static final UUID GOLD_SWORD_ATK_UUID = UUID.fromString("e29ae330-8479-11ec-84eb-035f74f59019");
        protected static final UUID GOLD_AXE_ATK_UUID = UUID.fromString("e29ae34e-8479-11ec-84ec-6f8a78ffdbbf");
        protected static final UUID DIAMOND_SWORD_ATK_UUID = UUID.fromString("e29ae36c-8479-11ec-84ed-df577ce4a73e");
        protected static final UUID DIAMOND_AXE_ATK_UUID = UUID.fromString("e29ae394-8479-11ec-84ee-23c93f5e60c9");
        
        // attack speed modifier
        protected static final UUID STONE_SWORD_ATK_SPD_UUID = UUID.fromString("e29ae3a8-8479-11ec-84ef-43fa1dc8cacd");
        protected static final UUID STONE_AXE_ATK_SPD_UUID = UUID.fromString("e29ae3c6-8479-11ec-84f0-db3af76bfe62");
        protected static final UUID IRON_SWORD_ATK_SPD_UUID = UUID.fromString("e29ae3e4-8479-11ec-84f1-9b3b8724cdbb");
        protected static final UUID IRON_AXE_ATK_SPD_UUID = UUID.fromString("e29ae402-8479-11ec-84f2-93e6df3c0893");
        protected static final UUID GOLD_SWORD_ATK_SPD_UUID = UUID.fromString("e29ae420-8479-11ec-84f3-5f942477e20a");
        protected static final UUID GOLD_AXE_ATK_SPD_UUID = UUID.fromString("e29ae43e-8479-11ec-84f4-4b4046ee48f9");
        protected static final UUID DIAMOND_SWORD_ATK_SPD_UUID = UUID.fromString("3a98ebfe-847a-11ec-9995-27adf7a7de44");
        protected static final UUID DIAMOND_AXE_ATK_SPD_UUID = UUID.fromString("3a98ecda-847a-11ec-9996-9b4d1de5d9ea");

    /**
     * If both this class and WeaponsManager are registered on the same bus, both handlers run for
     * a listed item. Whichever runs second removes the first one's additions before adding its
     * own, so the stack still ends with a single pair of modifiers.
     */
    @SubscribeEvent
    public static void onAttributeEvent2(ItemAttributeModifierEvent event) {
        if (event.getSlotType() != EquipmentSlotType.MAINHAND) {
            return;
        }
        ItemStack stack = event.getItemStack();
        Item item = stack.func_77973_b();

        // The items paired with the SWORD constants are not handled here, so for them only
        // WeaponsManager's branches apply.
        if (item == Items.field_151049_t) {
            event.removeAttribute(Attributes.field_233823_f_);
            event.removeAttribute(Attributes.field_233825_h_);

            AttributeModifier atkmodifier = new AttributeModifier(STONE_AXE_ATK_UUID, "damage", 3, AttributeModifier.Operation.ADDITION);
            AttributeModifier spdmodifier = new AttributeModifier(STONE_AXE_ATK_SPD_UUID, "atk_speed", 2.0, AttributeModifier.Operation.ADDITION);
            event.addModifier(Attributes.field_233823_f_, atkmodifier);
            event.addModifier(Attributes.field_233825_h_, spdmodifier);
        }
        if (item == Items.field_151036_c) {
            event.removeAttribute(Attributes.field_233823_f_);
            event.removeAttribute(Attributes.field_233825_h_);

            AttributeModifier atkmodifier = new AttributeModifier(IRON_AXE_ATK_UUID, "damage", 3, AttributeModifier.Operation.ADDITION);
            AttributeModifier spdmodifier = new AttributeModifier(IRON_AXE_ATK_SPD_UUID, "atk_speed", 2.0, AttributeModifier.Operation.ADDITION);
            event.addModifier(Attributes.field_233823_f_, atkmodifier);
            event.addModifier(Attributes.field_233825_h_, spdmodifier);
        }
        if (item == Items.field_151006_E) {
            event.removeAttribute(Attributes.field_233823_f_);
            event.removeAttribute(Attributes.field_233825_h_);

            AttributeModifier atkmodifier = new AttributeModifier(GOLD_AXE_ATK_UUID, "damage", 3, AttributeModifier.Operation.ADDITION);
            AttributeModifier spdmodifier = new AttributeModifier(GOLD_AXE_ATK_SPD_UUID, "atk_speed", 2.0, AttributeModifier.Operation.ADDITION);
            event.addModifier(Attributes.field_233823_f_, atkmodifier);
            event.addModifier(Attributes.field_233825_h_, spdmodifier);
        }
        if (item == Items.field_151056_x) {
            event.removeAttribute(Attributes.field_233823_f_);
            event.removeAttribute(Attributes.field_233825_h_);

            AttributeModifier atkmodifier = new AttributeModifier(DIAMOND_AXE_ATK_UUID, "damage", 3, AttributeModifier.Operation.ADDITION);
            AttributeModifier spdmodifier = new AttributeModifier(DIAMOND_AXE_ATK_SPD_UUID, "atk_speed", 2.0, AttributeModifier.Operation.ADDITION);
            event.addModifier(Attributes.field_233823_f_, atkmodifier);
            event.addModifier(Attributes.field_233825_h_, spdmodifier);
        }

    }

    @SubscribeEvent
    public static void onAttributeEvent(ItemTooltipEvent event) {
        // Returns before any tooltip change unless func_201670_d on the entity's field_70170_p is
        // true.
        if (!event.getEntity().field_70170_p.func_201670_d()) {
            return;
        }
        ItemStack stack = event.getItemStack();
        Item item = stack.func_77973_b();

        // Only three of the four items are checked here. Items.field_151006_E still has its
        // attributes replaced by onAttributeEvent2 but gets none of these lines.
        if (item == Items.field_151049_t || item == Items.field_151036_c || item == Items.field_151056_x) {

            // Sets the MODIFIERS display flag on the stack itself before the fixed lines below are
            // appended.
            stack.func_242395_a(ItemStack.TooltipDisplayFlags.MODIFIERS);

            // This text is fixed. The "3" and "2" match the ADDITION amounts set in
            // onAttributeEvent2 and must be edited by hand if those amounts change.
            event.getToolTip().add(new StringTextComponent(TextFormatting.GRAY + "When in Main Hand:"));
            event.getToolTip().add(new StringTextComponent(TextFormatting.DARK_GREEN + "3 Attack Damage"));
            event.getToolTip().add(new StringTextComponent(TextFormatting.DARK_GREEN + "2 Attack Speed"));

        }

    }

}
