/*
 * Builds the operator-only /hcrzb point command tree and routes it to two handlers that read and
 * write balances through PlayerPointsManager. With an action, a non-negative amount and one
 * player, executePointCommand applies add or set or reports get, notifies the target and returns
 * the resulting balance as the command result. With only the action word, listAllPlayersPoints
 * prints the balance of each online player. The FMLCommonSetupEvent overload does nothing, and
 * only the RegisterCommandsEvent overload registers the tree.
 */
package hcr.zbshop.adcen;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class CommandRegistry {

    /**
     * FMLCommonSetupEvent 阶段不注册任何命令
     */
    public static void registerCommands(FMLCommonSetupEvent event) {
    }

    /**
     * 注册命令（用于RegisterCommandsEvent）
     */
    public static void registerCommands(RegisterCommandsEvent event) {
        // The event comes with each new dispatcher, built when the server starts and again on every
        // data pack reload, so the commands are registered on each of them.
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // /hcrzb point <操作> <点数> <玩家>
        dispatcher.register(
                Commands.literal("hcrzb")
                        .then(Commands.literal("point")
                                .requires(source -> source.hasPermission(2)) // 需要OP权限
                                .then(Commands.argument("action", StringArgumentType.word())
                                        .suggests((context, builder) -> {
                                            // These are only tab-completion hints: word() accepts
                                            // any single word, so the action is checked later in
                                            // executePointCommand, and list is handled only on the
                                            // short form without points and player.
                                            builder.suggest("add");
                                            builder.suggest("set");
                                            builder.suggest("list");
                                            builder.suggest("get");
                                            return builder.buildFuture();
                                        })
                                        .then(Commands.argument("points", IntegerArgumentType.integer(0))
                                                .then(Commands.argument("player", EntityArgument.player())
                                                        .executes(context -> executePointCommand(context))))
                                        .executes(context -> listAllPlayersPoints(context))
                        )));

        // Logged on every registration, so once for each dispatcher that is built.
        HCRZBshop.LOGGER.info("Registered HCRZBShop commands");
    }

    /**
     * 执行点数指令（add/set/get）
     */
    private static int executePointCommand(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // All three arguments exist here because this handler hangs only on the player node;
        // getPlayer throws a CommandSyntaxException when no matching player is found, and the
        // command system reports it to the sender.
        String action = StringArgumentType.getString(context, "action");
        int points = IntegerArgumentType.getInteger(context, "points");
        ServerPlayer targetPlayer = EntityArgument.getPlayer(context, "player");
        CommandSourceStack source = context.getSource();

        if (points < 0) {
            source.sendFailure(Component.translatable("commands.hcrzb.point.invalid_points"));
            return 0;
        }

        // newPoints starts as the current balance, so the get branch, which changes nothing, still
        // returns and notifies with it.
        int oldPoints = PlayerPointsManager.getPlayerPoints(targetPlayer);
        int newPoints = oldPoints; // 默认保持不变

        if ("add".equals(action)) {
            newPoints = oldPoints + points;
            PlayerPointsManager.setPlayerPoints(targetPlayer, newPoints);
            // Lambdas passed to sendSuccess can only capture effectively final locals, hence these
            // copies. For example, a player with 20 points given add 5 stores 25 and is reported
            // with name, 5, 25.
            final String playerName = targetPlayer.getName().getString();
            final int newPointsFinal = newPoints;
            // The true flag also relays the feedback to other operators and the server log.
            source.sendSuccess(() -> Component.translatable(
                    "commands.hcrzb.point.add.success",
                    playerName, points, newPointsFinal
            ), true);
        } else if ("set".equals(action)) {
            newPoints = points;
            PlayerPointsManager.setPlayerPoints(targetPlayer, newPoints);
            final String playerName = targetPlayer.getName().getString();
            final int newPointsFinal = newPoints;
            source.sendSuccess(() -> Component.translatable(
                    "commands.hcrzb.point.set.success",
                    playerName, newPointsFinal
            ), true);
        } else if ("get".equals(action)) {
            final int playerPoints = PlayerPointsManager.getPlayerPoints(targetPlayer);
            final String playerName = targetPlayer.getName().getString();
            source.sendSuccess(() -> Component.translatable(
                    "commands.hcrzb.point.get.success",
                    playerName, playerPoints
            ), true);
        } else {
            // Any other word, such as list 5 Steve, ends here before any balance change or target
            // notice.
            source.sendFailure(Component.translatable("commands.hcrzb.point.invalid_action"));
            return 0;
        }

        // 通知目标玩家
        // This notice is also sent for get, with the typed points. For example, "get 5" on a
        // player holding 20 sends get, 5, 20.
        targetPlayer.sendSystemMessage(Component.translatable(
                "commands.hcrzb.point.target.notify",
                action, points, newPoints
        ));

        // The command result is the balance after the action, and for get it is the unchanged one.
        return newPoints;
    }

    /**
     * 列出所有玩家点数
     */
    private static int listAllPlayersPoints(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.getServer();
        PlayerList playerList = server.getPlayerList();

        final List<ServerPlayer> players = playerList.getPlayers();
        // Only players currently online are listed; with nobody online the command fails with
        // result 0.
        if (players.isEmpty()) {
            source.sendFailure(Component.translatable("commands.hcrzb.point.list.no_players"));
            return 0;
        }

        // 发送标题
        source.sendSuccess(() -> Component.translatable("commands.hcrzb.point.list.header"), false);

        // 发送每个玩家的点数
        for (ServerPlayer player : players) {
            int points = PlayerPointsManager.getPlayerPoints(player);
            final String playerName = player.getName().getString();
            source.sendSuccess(() -> Component.translatable(
                    "commands.hcrzb.point.list.entry",
                    playerName, points
            ), false);
        }

        // The result is the number of players listed.
        return players.size();
    }
}
